/*
 * Wraps the PublicAccountContent snapshot under publicAccountAllSnapshotBO, null until set,
 * between PublicAccount and the summary data.
 */
package com.bralario.aihealth.javabean;

public class PublicAccountList {
    public PublicAccountContent getPublicAccountAllSnapshotBO() {
        return publicAccountAllSnapshotBO;
    }

    public void setPublicAccountAllSnapshotBO(PublicAccountContent publicAccountAllSnapshotBO) {
        this.publicAccountAllSnapshotBO = publicAccountAllSnapshotBO;
    }

    private PublicAccountContent publicAccountAllSnapshotBO;
}
