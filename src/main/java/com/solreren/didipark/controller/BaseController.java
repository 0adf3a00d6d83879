package com.solreren.didipark.controller;

import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.core.net.NetManager;
import com.solreren.didipark.dao.ConfigDao;

public class BaseController {

    /**
     * Both are shared singletons, so every controller uses the same request queue and stored
     * config.
     */
    public NetManager mNetManager = NetManager.getInstance();
    public ConfigDao mConfigDao = ConfigDao.getInstance();

    /**
     * A null callback is ignored; null data is what the error listeners pass.
     */
    public void onCallback(SimpleCallback callback, Object data) {
        if (callback != null) {
            callback.onCallback(data);
        }
    }

    public void clearCache() {
        mNetManager.clearCache(null);
    }
}
