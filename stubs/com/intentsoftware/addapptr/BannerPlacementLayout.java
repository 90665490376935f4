// Stand-in for AATKit's BannerPlacementLayout: the stand-in serves no banners, so it stays empty.
package com.intentsoftware.addapptr;

public class BannerPlacementLayout {
}
