/*
 * Callbacks for consultation screens: list, recent and detail results each arrive through their
 * own execute method, while onVisitFailure and onRelogin carry messages.
 */
package com.bralario.aihealth.viewInterface.visit;

import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;

import java.util.List;

public interface VisitView {
    void executeVisitList(List<Consulation> consulations);

    void executeVisitRecent(RecentVisit recentVisit);

    void executeVisit(Consulationdetail consulation);

    void onVisitFailure(String message);

    void onRelogin(String message);
}
