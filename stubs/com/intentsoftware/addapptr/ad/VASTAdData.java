// Stand-in for AATKit's VASTAdData: the stand-in serves no VAST ads, so it stays empty.
package com.intentsoftware.addapptr.ad;

public class VASTAdData {
}
