/*
 * Sets the server's id sequence. After the test sets it to 900, the next added item gets id 901.
 */
package com.alibaba.ais.skyline.unit.client.dto;

import java.io.Serializable;

public class SeqInitDTO implements Serializable {
    private static final long serialVersionUID = 421045739198013217L;

    /**
     * The last id in use.
     */
    private Long sequence;

    public Long getSequence() {
        return sequence;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }
}
