// Stand-in for the Facebook Audience Network Ad: the type every ad object and listener callback shares.
package com.facebook.ads;

public interface Ad {
}
