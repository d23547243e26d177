/*
 * View callbacks that receive a list result as a raw string, or a failure string.
 */
package com.bralario.aihealth.viewInterface.HealthBigKaList;

public interface HealthBigKaListView {
    void GetHealthBigKaListDataSuccess(String json);
    void GetHealthBigKaListDataFailure(String json);
}
