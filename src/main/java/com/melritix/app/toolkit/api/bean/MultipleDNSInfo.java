package com.melritix.app.toolkit.api.bean;

import java.util.List;
import java.util.Map;

/**
 * Fixed addresses for host names: Api resolves a host listed here to its addresses and any other
 * host through the system DNS.
 */
public class MultipleDNSInfo {

    private Map<String, List<String>> hostIps;

    public Map<String, List<String>> getHostIps() {
        return hostIps;
    }

    public void setHostIps(Map<String, List<String>> hostIps) {
        this.hostIps = hostIps;
    }
}
