/*
 * View callbacks that deliver Account results either as a list or singly, with login failures
 * reported apart from other failures.
 */
package com.bralario.aihealth.viewInterface.account;

import com.bralario.aihealth.javabean.Account;

import java.util.List;

public interface AccountView {
    void executeAccountList(List<Account> accounts);

    void executeAccount(Account account);

    void onFailure(String m);

    void onLoginFailure(String m);
}
