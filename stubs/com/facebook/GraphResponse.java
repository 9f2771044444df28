/*
 * Stand-in for the Facebook SDK (sign-in and analytics service): the response to a Graph request.
 */
package com.facebook;

public class GraphResponse {
	GraphResponse() {
	}
}
