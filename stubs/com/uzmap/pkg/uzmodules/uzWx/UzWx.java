// Stand-in for the app engine's WeChat module, which is not rebuilt here: only the member
// that WXEntryActivity reads.
package com.uzmap.pkg.uzmodules.uzWx;

import org.json.JSONObject;

public class UzWx {
    /** The app script's listener for messages from a mini program; null until it registers. */
    public static Callback miniToApp;

    public interface Callback {
        void success(JSONObject ret, boolean delete);
    }
}
