/*
 * Runs a QR payment end to end against the stub server. The BDU Pay page starts the scanner for a
 * result, and a fake camera frame that carries a QR code makes the scanner return the decoded
 * text. The page then pays that code from the wallet. showCode must run after the scanner activity
 * is set up, because it needs the scanner's surface view and the camera that the scanner opens.
 */
package com.torveto.mybdu.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torveto.mybdu.AppTestSupport;
import com.torveto.mybdu.R;
import com.torveto.mybdu.ui.payment.PaymentDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class QRCodePaymentTest extends AppTestSupport {

    /** Shows the camera a preview frame (NV21) that holds the QR code of the text. */
    private static void showCode(QRCodeActivity scanner, String text) throws WriterException {
        SurfaceView surface = (SurfaceView) ((ViewGroup) scanner.findViewById(R.id.scanner_view)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // The fake surface holder never creates a surface by itself, so each registered callback
        // is told about it by hand before the camera is read.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "mCodeScanner"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoding at the preview size makes the matrix cover the frame pixel for pixel, so
        // code.get(x, y) maps straight onto the luma plane.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full luma plane followed by chroma at half that size: a 640x480 preview
        // needs 307200 plus 153600, so 460800 bytes. Filling with 128 leaves the chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Set modules become black (0) and the rest white (255), and only the first
                // width*height bytes are written.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scannedCodeIsPaidFromTheWallet() throws Exception {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentDetailsActivity payments = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        shadowOf(payments).clickMenuItem(R.id.action_scan_qr);
        ShadowActivity.IntentForResult scan = shadowOf(payments).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, scan.intent).setup().get();
        showCode(scanner, "BDU-QR-CANTEEN-01");
        waitFor(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("BDU-QR-CANTEEN-01", result.getStringExtra("QR_CODE_RESULT"));

        shadowOf(payments).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // signIn left the login toast as the latest one, so waiting for that toast to change is
        // how the payment reply is detected.
        waitFor(() -> !toastText().equals("Login successful."));
        assertEquals("Payment successful! 50.00 BDT paid to Canteen.", toastText());
        // The wallet started at 5000.00, and paying 50.00 leaves 4950.00.
        assertEquals("4950.00", walletBalance());

        shadowOf(payments).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QR_CODE_RESULT", "NO-SUCH-CODE"));
        waitFor(() -> !toastText().startsWith("Payment successful"));
        assertEquals("Invalid QR code! No payment found for it.", toastText());
        // An unknown code is refused without touching the balance.
        assertEquals("4950.00", walletBalance());
    }
}
