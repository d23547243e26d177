/*
 * Drives the claim picture-upload screen through Robolectric, opening it with a claim-type extra
 * and a list of already stored picture URLs. With no stored pictures, the screen prompts for an
 * upload and refuses to send without a picture. It also stays open when the upload cannot reach
 * the network. With stored pictures, it hides the upload button and only lists them. A last check
 * runs the full lifecycle to destruction and confirms that its connectivity receiver is no longer
 * registered.
 */
package com.bralario.aihealth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClaimApplyUploadTest {

    /**
     * Builds and fully starts the activity. The varargs become the "bd_data" list, so calling with
     * no arguments gives an empty list, which these tests treat as nothing uploaded yet.
     */
    private ClaimApplyUpload open(String... stored) {
        Intent intent = new Intent().putExtra("currentTypt", "住院发票")
                .putStringArrayListExtra("bd_data", new ArrayList<>(Arrays.asList(stored)));
        return Robolectric.buildActivity(ClaimApplyUpload.class, intent).setup().get();
    }

    @Test
    public void uploadNeedsAPictureAndAFailedUploadStaysOnTheScreen() throws Exception {
        // The backend is fetched but given no reply for any upload path.
        TestBackend.get();
        ClaimApplyUpload upload = open();
        assertEquals("请上传住院发票（建议在wifi环境下上传）", ((TextView) upload.findViewById(R.id.msg_content)).getText().toString());
        // Clicking upload before any picture is chosen must only show the toast and send nothing.
        upload.findViewById(R.id.upload).performClick();
        assertEquals("请选择上传图片", ShadowToast.getTextOfLatestToast());
        // The picked path points to a file that does not exist, so the screen has a picture to
        // send but the upload fails. The expected toast is the network-failure message, and the
        // screen must not finish.
        ApplyClaimActivityTest.pick(upload, upload.findViewById(R.id.addview_RV), "/no/such/picture.jpg");
        upload.findViewById(R.id.upload).performClick();
        TestBackend.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
    }

    @Test
    public void storedPicturesAreShownWithoutUpload() {
        // Two stored URLs must yield two adapter items and a hidden upload button.
        ClaimApplyUpload upload = open("http://h/1.jpg", "http://h/2.jpg");
        assertEquals(View.GONE, upload.findViewById(R.id.upload).getVisibility());
        assertEquals("已上传住院发票内容：", ((TextView) upload.findViewById(R.id.msg_content)).getText().toString());
        assertEquals(2, ((RecyclerView) upload.findViewById(R.id.addview_RV)).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheScreenUnregistersItsNetworkReceiver() {
        Intent intent = new Intent().putExtra("currentTypt", "住院发票").putStringArrayListExtra("bd_data", new ArrayList<>());
        // Drives the activity through pause, stop and destroy, so the receiver check sees the
        // state left after teardown.
        Robolectric.buildActivity(ClaimApplyUpload.class, intent).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof ClaimApplyUpload.ConnectionChangeReceiver));
    }
}
