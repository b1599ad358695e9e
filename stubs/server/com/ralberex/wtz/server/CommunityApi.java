/*
 * Part of the stand-in server (see StubServer): the routes of one area of the app.
 */
package com.ralberex.wtz.server;

class CommunityApi {
	static void register(StubServer server) {
	}
}
