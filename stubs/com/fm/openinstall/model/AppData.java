// Stand-in for OpenInstall's AppData (com.fm.openinstall), not served by the registry: the install or wake-up
// parameters (channel code and bound data), as handed over to the OpenInstall stand-in, or empty.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel == null ? "" : channel;
        this.data = data == null ? "" : data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
