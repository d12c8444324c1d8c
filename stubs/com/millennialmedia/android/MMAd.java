/*
 * Stand-in for the Millennial Media ad SDK: an ad that a RequestListener is told about.
 */
package com.millennialmedia.android;

public interface MMAd {
}
