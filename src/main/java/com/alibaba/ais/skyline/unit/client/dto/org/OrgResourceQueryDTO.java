/*
 * Lists the org ids whose cloud resources are counted. In the test, o1 owns two instances, so
 * sumByOrg maps o1 to 2.
 */
package com.alibaba.ais.skyline.unit.client.dto.org;

import java.io.Serializable;
import java.util.List;

public class OrgResourceQueryDTO implements Serializable {
    private static final long serialVersionUID = 482605269761903794L;

    private List<String> orgIds;

    public List<String> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }
}
