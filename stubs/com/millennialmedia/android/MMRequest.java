/*
 * Stand-in for the Millennial Media ad SDK: the request of an ad, with nothing to set.
 */
package com.millennialmedia.android;

public class MMRequest {
}
