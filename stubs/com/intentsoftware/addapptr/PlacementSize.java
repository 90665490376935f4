// Stand-in for AATKit's PlacementSize: the sizes a placement can be created with.
package com.intentsoftware.addapptr;

public enum PlacementSize {
    /**
     * AATKit also offers banner sizes.
     */
    Fullscreen
}
