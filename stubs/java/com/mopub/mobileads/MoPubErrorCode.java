// Stand-in for the MoPub MoPubErrorCode: the error a failed banner or rewarded-video load reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
