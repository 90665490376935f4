// Stand-in for the Smart AdServer SDK's SASAdDisplayException: thrown when an ad can't be shown.
package com.smartadserver.android.library.exception;

public class SASAdDisplayException extends Exception {
}
