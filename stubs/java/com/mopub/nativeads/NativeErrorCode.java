// Stand-in for the MoPub NativeErrorCode: the error a failed native load reports.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
