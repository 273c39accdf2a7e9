package com.ixtalor.qingkcloud.bean;

/** A community component from the server. */
public class CompenInfo {
    private String componentName;
    private String platformUrl;

    public String getComponentName() {
        return componentName;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }
}
