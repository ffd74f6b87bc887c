/*
 * Declares string constants for an interstitial and a banner placement ID.
 */
package com.tornero.oldsong;

public interface FbID {

    String INTER_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    String BANNER_ID = "YOUR_BANNER_PLACEMENT_ID";

}
