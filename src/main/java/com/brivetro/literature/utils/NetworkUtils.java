package com.brivetro.literature.utils;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.ObservableManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Request manager for app/checkVersion; the connectivity check comes from ObservableManager.
 */
public class NetworkUtils extends ObservableManager {

    /**
     * The query tells the server which version runs on which platform, with the key names of the
     * public parameter map.
     */
    public Map<String, Object> getCheckVersionParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("productVersion", MyApplication.getApplication().getVersionName());
        map.put("origin", "Android");
        return map;
    }
}
