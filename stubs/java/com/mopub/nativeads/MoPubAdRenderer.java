// Stand-in for the MoPub MoPubAdRenderer: the type a native ad renderer registers as.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
