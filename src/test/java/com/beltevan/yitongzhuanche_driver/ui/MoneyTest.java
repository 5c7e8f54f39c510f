/*
 * Covers the money screens against the test server: collecting an order's payment in cash or by QR
 * code, the wallet's day and month income, the quota count, buying quota, and the strings built by
 * PayUtils. Each test logs in first except the offline quota test, which saves a bare user.
 * Screens are opened with open or followed with follow, and offline(true) is undone in a finally
 * block so later steps reach the server again.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import static com.beltevan.yitongzhuanche_driver.ui.MsgCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.beltevan.yitongzhuanche_driver.JobTestBase;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.pay.PayInfo;
import com.beltevan.yitongzhuanche_driver.pay.PayUtils;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** Collecting money, wallet, quota and buying quota. */
public class MoneyTest extends JobTestBase {

	@Test
	public void proceedsCashAfterConfirmAndQrCodeOfOrder() throws Exception {
		login(PHONE_A, PASS_A);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProceedsActivity.class);
		// The order is passed as its JSON text under the objString extra.
		ProceedsActivity p = open(ProceedsActivity.class, i.putExtra("objString", "" + server.order("2001")));
		assertEquals("32.00", text(p.getWindow().getDecorView(), R.id.tv_money));
		p.findViewById(R.id.btn_erweima).performClick();
		ImageView qr = (ImageView) follow(ErweimaActivity.class).findViewById(R.id.iv_erweima);
		// The QR image is decoded with ZXing from its raw pixels, and it must encode the order id.
		Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight(), px[] = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
		assertEquals("2001", new QRCodeReader().decode(bits).getText());
		p.findViewById(R.id.btn_cash).performClick();
		// The negative button sends nothing, as the single sure_pay hit below proves; the positive
		// one confirms and closes the screen.
		tapDialog(R.id.btn_neg);
		p.findViewById(R.id.btn_cash).performClick();
		tapDialog(R.id.btn_pos);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return p.isFinishing();
			}
		});
		assertEquals(1, server.hits("ccorderinfo/sure_pay"));
		assertEquals("1", server.order("2001").getString("sj_pay_status"));
	}

	@Test
	public void walletShowsIncomesAndOpensQuota() {
		login(PHONE_B, PASS_B);
		View w = open(UserWalletActivity.class).getWindow().getDecorView();
		// Driver B's wallet shows zero for both sums.
		waitForText((TextView) w.findViewById(R.id.tv_month_income), "0.00");
		assertEquals("0.00", text(w, R.id.tv_day_income));
		login(PHONE_A, PASS_A);
		UserWalletActivity a = open(UserWalletActivity.class);
		// Sums paid today and this month, as the server now holds.
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
		// Midnight today in seconds; after setting the date to 1, the calendar holds midnight on
		// the first of the month.
		long day = c.getTimeInMillis() / 1000;
		c.set(Calendar.DATE, 1);
		BigDecimal d = new BigDecimal("0.00"), m = d;
		// Scans order ids 2001 to 3012; a missing order or a zero pay_time adds nothing, and an
		// order paid yesterday within this month adds its s_pay_money to m only.
		for (int i = 2001; i < 3013; i++) {
			JSONObject o = server.order("" + i);
			long t = o == null ? 0 : o.getLongValue("pay_time");
			BigDecimal v = new BigDecimal(t > 0 ? o.getString("s_pay_money") : "0");
			m = t >= c.getTimeInMillis() / 1000 ? m.add(v) : m;
			d = t >= day ? d.add(v) : d;
		}
		waitForText((TextView) a.findViewById(R.id.tv_day_income), d.toString());
		assertEquals(m.toString(), text(a.getWindow().getDecorView(), R.id.tv_month_income));
		a.findViewById(R.id.rl_my_quota).performClick();
		follow(NowQuotaActivity.class);
	}

	@Test
	public void quotaFromServerStoredAndBoughtQuotaAdded() {
		login(PHONE_A, PASS_A);
		UserInfo u = LocalParameter.getInstance().getUserInfo();
		// Stored quota and credit are zeroed, so the values shown can only come from the server
		// answer.
		u.setPei_e("0");
		u.setCredit_value("0");
		LocalParameter.getInstance().saveUserInfo(u);
		NowQuotaActivity q = open(NowQuotaActivity.class);
		View v = q.getWindow().getDecorView();
		waitForText((TextView) v.findViewById(R.id.tv_remain_quota), "5位");
		assertEquals("98分", text(v, R.id.tv_credit_score));
		u = LocalParameter.getInstance().getUserInfo();
		// The server's values are expected to be written back to the stored user.
		assertEquals("5 98", u.getPei_e() + " " + u.getCredit_value());
		q.findViewById(R.id.btn_right).performClick();
		// The buy screen is started for a result.
		Intent buy = shadowOf(q).getNextStartedActivityForResult().intent;
		assertEquals(BuyQuotaActivity.class.getName(), buy.getComponent().getClassName());
		// Delivering result code 99 with buyNum 3 adds to the 5 held, giving 8 on screen and in
		// storage.
		shadowOf(q).receiveResult(buy, 99, new Intent().putExtra("buyNum", "3"));
		assertEquals("8位", text(v, R.id.tv_remain_quota));
		assertEquals("8", LocalParameter.getInstance().getUserInfo().getPei_e());
	}

	@Test
	public void quotaLoadingEndsWhenServerUnreachable() {
		UserInfo u = new UserInfo();
		// An id alone is enough for the screen to request; offline makes that request fail.
		u.setId(1);
		LocalParameter.getInstance().saveUserInfo(u);
		offline(true);
		try {
			waitForToast(open(NowQuotaActivity.class).getString(R.string.net_bad));
			// The failure must also close the loading dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			offline(false);
		}
	}

	@Test
	public void buyQuotaTotalsAndPaysThroughAlipay() {
		login(PHONE_A, PASS_A);
		offline(true);
		try {
			// no unit price: a quantity leaves the total as shown
			BuyQuotaActivity f = open(BuyQuotaActivity.class);
			waitForToast(f.getString(R.string.net_bad));
			TextView total = (TextView) f.findViewById(R.id.tv_buy_money);
			CharSequence shown = total.getText();
			((TextView) f.findViewById(R.id.tv_buy_num)).setText("3");
			assertEquals(shown, total.getText());
		} finally {
			offline(false);
		}
		BuyQuotaActivity b = open(BuyQuotaActivity.class);
		TextView num = (TextView) b.findViewById(R.id.tv_buy_num), money = (TextView) b.findViewById(R.id.tv_buy_money);
		// With the server's price the total is the quantity times 2.50, so 3 gives 7.50.
		waitForText(money, "2.50　元");
		num.setText("3");
		waitForText(money, "7.50　元");
		num.setText("0");
		// A quantity of 0 is reset to 1 with the single price and a toast; an empty quantity then
		// shows 0.
		assertEquals("1 2.50　元", num.getText() + " " + money.getText());
		waitForToast("购买数量不能少于1个");
		num.setText("");
		waitForText(money, "0　元");
		num.setText("4");
		b.findViewById(R.id.btn_submit).performClick();
		// The first payment attempt fails and sets no result.
		waitForToast("支付失败");
		assertNull(shadowOf(b).getResultIntent());
		// Status 9000 makes the next attempt succeed, returning code 99 and the bought number.
		PayTask.setResultStatus("9000");
		b.findViewById(R.id.btn_submit).performClick();
		waitForToast("支付成功");
		assertEquals(99, shadowOf(b).getResultCode());
		assertEquals("4", shadowOf(b).getResultIntent().getStringExtra("buyNum"));
	}

	@Test
	public void payUtilsBuildPayAndOrderStrings() {
		PayInfo p = JSON.parseObject("{prestr:\"partner='p'&total_fee='7.5'\",sign:'a+b/c=',partner:'p',seller_id:'s',"
				+ "out_trade_no:'n',subject:'配额',body:'b',total_fee:'7.5'}", PayInfo.class);
		// getPayInfo turns the single quotes in prestr into double quotes and appends the
		// URL-encoded sign and sign_type RSA: a+b/c= becomes a%2Bb%2Fc%3D.
		assertEquals("partner=\"p\"&total_fee=\"7.5\"&sign=\"a%2Bb%2Fc%3D\"&sign_type=\"RSA\"", PayUtils.getPayInfo(p));
		// getOrderInfo quotes each field in a fixed order, followed by constant fields; no
		// notify_url was given, and it appears as the text null.
		assertEquals("partner=\"p\"&seller_id=\"s\"&out_trade_no=\"n\"&subject=\"配额\"&body=\"b\"&total_fee=\"7.5\""
				+ "&notify_url=\"null\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"", PayUtils.getOrderInfo(p));
	}
}
