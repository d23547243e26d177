/*
 * Exercises AccountModelImpl.getAccountList against the scripted backend with a body holding
 * customerId c1, recording in fields which listener callback fired. Each case queues one reply for
 * the account list path and waits for the done flag. Success parses the list. Code 500002 asks for
 * relogin. Any other code passes the server's message on with no exception. A success reply
 * without the list gives a data error with an exception, and an unreachable host gives a
 * network-busy message with an exception.
 */
package com.bralario.aihealth.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bralario.aihealth.TestBackend;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Account;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountModelImplTest {
    private static final String PATH = "aiservice/account/list";
    private BackendServer backend;
    private List<Account> accounts;
    private String failure;
    private Exception error;
    private String relogin;
    private boolean done;

    /**
     * Every callback sets done, the flag load waits for; the other fields keep what the callback
     * received, so each test asserts on its own outcome.
     */
    private final AccountModelImpl.AccountListListener listener = new AccountModelImpl.AccountListListener() {
        @Override
        public void onsuccess(List<Account> list) {
            accounts = list;
            done = true;
        }

        @Override
        public void onFailure(String msg, Exception e) {
            failure = msg;
            error = e;
            done = true;
        }

        @Override
        public void onRelogin(String msg) {
            relogin = msg;
            done = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * The url is passed whole, so a test can point at the scripted server through UrlConfig or at
     * a port where nothing listens.
     */
    private void load(String url) throws Exception {
        new AccountModelImpl().getAccountList(url, new JSONObject().put("customerId", "c1"), listener);
        TestBackend.await(() -> done);
    }

    @Test
    public void successParsesAccountsAndPostsTheBody() throws Exception {
        backend.reply(PATH, "{\"code\":\"100000\",\"message\":\"ok\",\"data\":{\"accountList\":["
                + "{\"groupName\":\"一组\",\"currentAmount\":12.5,\"claimList\":[]}]}}");
        load(UrlConfig.AIServiceUrl + "account/list");
        assertEquals(1, accounts.size());
        assertEquals("一组", accounts.get(0).getGroupName());
        assertEquals(12.5, accounts.get(0).getCurrentAmount(), 0.001);
        // The reply's empty claimList still reads back as null from getLipeiList, as asserted
        // here.
        assertNull(accounts.get(0).getLipeiList());
        assertEquals("c1", new JSONObject(backend.last(PATH).body).getString("customerId"));
    }

    @Test
    public void code500002AsksForRelogin() throws Exception {
        backend.reply(PATH, "{\"code\":\"500002\",\"message\":\"请重新登录\"}");
        load(UrlConfig.AIServiceUrl + "account/list");
        assertEquals("请重新登录", relogin);
    }

    @Test
    public void otherCodeReportsTheServerMessage() throws Exception {
        backend.reply(PATH, "{\"code\":\"400001\",\"message\":\"无此账户\"}");
        load(UrlConfig.AIServiceUrl + "account/list");
        assertEquals("无此账户", failure);
        assertNull(error);
    }

    @Test
    public void malformedReplyIsDataError() throws Exception {
        // Code 100000 with an empty data object has no accountList, and this counts as malformed.
        backend.reply(PATH, "{\"code\":\"100000\",\"data\":{}}");
        load(UrlConfig.AIServiceUrl + "account/list");
        assertEquals("数据异常", failure);
        assertNotNull(error);
    }

    @Test
    public void noServerIsNetworkBusy() throws Exception {
        // Port 1 on the loopback address is taken to have no listener, so the request cannot
        // connect.
        load("http://127.0.0.1:1/aiservice/account/list");
        assertEquals("网络忙请稍后再试", failure);
        assertNotNull(error);
    }
}
