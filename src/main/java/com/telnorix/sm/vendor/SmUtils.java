/*
 * Sends platform broadcasts that show or hide the system bar and start or stop a package monitor,
 * and runs two form POSTs to a remote server on background threads. getTargets and moveArm check
 * their arguments, start a worker thread and return at once. Each worker builds a URL-encoded
 * form, posts it with a DefaultHttpClient and reports through the caller's IHttp. Request ID 1
 * carries a list of TargetVo parsed from the XML reply, ID 2 carries the raw reply bytes, and any
 * failure becomes an error string.
 */
package com.telnorix.sm.vendor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import lanbetia.container.app.Constant;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SmUtils {
	private static final String API_GET_TARGETS = "tp/searchMerchantC"; // {mac,armno}
	private static final String API_MOVE_ARM = "tp/armMove";    //{armno,xmlname,one,two,distance,angle,time}

	private static final int BUFFER_SIZE = 4 * 1024;

	/**
	 * Read once at class initialization. Request URLs are this address with the endpoint path
	 * appended directly, so the address must end with a slash for the path to form correctly.
	 */
	private static final String REMOTE_SERVER = Constant.getJxbAddress();
	private static final String PARAM_MAC = "qc.mac";
	private static final String PARAM_ARMNO = "qc.armno";
	/**
	 * getTargets posts the qc.-prefixed names, while moveArm posts these plain names.
	 */
	private static final String PARAM_ARM_NO = "armno";
	private static final String PARAM_XMLNAME = "xmlname";
	private static final String PARAM_ONE = "one";
	private static final String PARAM_TWO = "two";
	private static final String PARAM_DISTANCE = "distance";
	private static final String PARAM_ANGLE = "angle";
	private static final String PARAM_TIME = "time";

	private static SmUtils instance;

	/**
	 * Lazily creates the shared instance on first call. The class keeps no per-call state in
	 * fields, so every caller shares the same behavior.
	 */
	public static SmUtils getInstance() {
		if (instance == null) {
			instance = new SmUtils();
		}
		return instance;
	}

	/**
	 * 通过发广播隐藏导航栏
	 * 
	 * @param context
	 */
	public void hideSystemBar(Context context) {
		Intent intent = new Intent();
		intent.setAction("rk.android.systemBar.SHOW");
		// showSystemBar sends the same action, and only this display extra differs, false here.
		intent.putExtra("display", false);
		context.sendBroadcast(intent);
	}

	/**
	 * 通过发广播显示导航栏
	 * 
	 * @param context
	 */
	public void showSystemBar(Context context) {
		Intent intent = new Intent();
		intent.setAction("rk.android.systemBar.SHOW");
		intent.putExtra("display", true);
		context.sendBroadcast(intent);
	}

	public void startMonitor(Context context, String packageName) {
		Intent intent = new Intent();
		intent.setAction("com.weibao.wb.start");
		// The receiver gets the package under the package_name extra, while stopMonitor sends a
		// separate exit action with no extra.
		intent.putExtra("package_name", packageName);
		context.sendBroadcast(intent);
	}

	public void stopMonitor(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.weibao.wb.exit");
		context.sendBroadcast(intent);
	}

	public int rotateSwitcher(boolean on) {
		return 0;
	}

	/**
	 * 获取当前选中的机械手下的所有品牌
	 * 
	 * @param arm_no
	 *            左(1),中(2),右(3)
	 * @return 错误返回-1,成功返回0
	 */
	public int getTargets(String mac, int arm_no, IHttp httpHandler) {
		// Rejects a null mac or handler and arm numbers outside 1..3 before any thread starts. For
		// example, arm_no 4 returns -1 and no callback ever fires.
		if (mac == null || httpHandler == null || arm_no < 1 || arm_no > 3) {
			return -1;
		}
		// Returns 0 as soon as the thread starts. The result arrives later through httpHandler, on
		// that worker thread, with request ID 1.
		GetTargetsThread getTargetsThread = new GetTargetsThread(mac,
				String.valueOf(arm_no), httpHandler);
		getTargetsThread.start();
		return 0;
	}

	/**
	 * 移动机械手
	 * 
	 * @param armNo
	 *            左(1),中(2),右(3)
	 * @param xmlName
	 *            文件名
	 * @param angle
	 *            角度
	 * @param one
	 *            品牌码
	 * @param two
	 *            品牌座位号
	 * @param distance
	 *            距离等级
	 * @param time
	 *            延迟时间(秒)
	 * @param httpHandler
	 * @return 失败返回-1,成功返回0
	 */
	public int moveArm(String mac, int armNo, String xmlName, int angle,
			String one, String two, String distance, int time,
			IHttp httpHandler) {
		// angle must lie in 0..255; one, two and distance are not checked here.
		if (mac == null || xmlName == null || httpHandler == null || armNo < 1
				|| armNo > 3 || angle < 0 || angle > 255) {
			return -1;
		}
		// Only a delay of exactly 30 starts the request. Any other time, for example 10, returns
		// -1 and no callback fires.
		if (time == 30) {
			MoveArmThread moveArmThread = new MoveArmThread(mac,
					String.valueOf(armNo), xmlName, String.valueOf(angle), one,
					two, distance, String.valueOf(time), httpHandler);
			moveArmThread.start();
		} else {
			return -1;
		}

		return 0;
	}

	/**
	 * Maps the exception to a fixed error text by type. UnknownHostException is a subclass of
	 * IOException, so it must be tested first; otherwise it would be reported as IOException.
	 */
	private void handleException(int reqID, Exception e, final IHttp iHttp) {
		if (e instanceof InterruptedException) {
			iHttp.onHttpError(reqID, "InterruptedException");
		} else if (e instanceof UnknownHostException) {
			iHttp.onHttpError(reqID, "UnknownHostException");
		} else if (e instanceof IOException) {
			iHttp.onHttpError(reqID, "IOException");
		} else if (e instanceof XmlPullParserException) {
			iHttp.onHttpError(reqID, "XmlPullParserException");
		} else {
			iHttp.onHttpError(reqID, "unknown error");
		}
	}

	/**
	 * Reads in 4 KB chunks until end of stream, and size is ignored. A 10000-byte body is read as
	 * 4096, 4096 and 1808 bytes. A read failure is caught and printed, so the bytes read so far
	 * are returned instead of an exception. Null input gives null.
	 */
	private byte[] InputStreamTOByte(InputStream in, int size) throws IOException {

		if (in == null) {
			return null;
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		try {
			while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
				outStream.write(data, 0, count);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outStream.close();
			} catch (Exception e) {
			}
		}
		return outStream.toByteArray();
	}

	/**
	 * Worker that posts the mac and arm number, parses the XML reply into TargetVo objects and
	 * reports the list with ID 1.
	 */
	private class GetTargetsThread extends Thread {
		String mac;
		String armNo;
		IHttp iHttp;

		GetTargetsThread(String mac, String armNo, IHttp iHttp) {
			this.mac = mac;
			this.armNo = armNo;
			this.iHttp = iHttp;
		}

		@Override
		public void run() {
			try {
				HttpPost httpPost = new HttpPost(REMOTE_SERVER
						+ API_GET_TARGETS);
				
				ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair(PARAM_MAC, mac));
				pairs.add(new BasicNameValuePair(PARAM_ARMNO, armNo));
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
				httpPost.setParams(new BasicHttpParams());

				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 3000);
				HttpResponse response = httpClient.execute(httpPost);
				// Only status 200 parses the body. Any other code, for example 404, reports "http
				// error: 404" with ID 1.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] data = InputStreamTOByte(entity.getContent(), 0);
					List<TargetVo> list = new ArrayList<TargetVo>();
					// An empty or null body skips parsing but still delivers an empty list as a
					// success.
					if (data != null && data.length > 0) {
						try {
							TargetVo targetVo = null;
							XmlPullParserFactory factory = XmlPullParserFactory
									.newInstance();
							XmlPullParser parser = factory.newPullParser();
							ByteArrayInputStream bais = new ByteArrayInputStream(
									data);
							parser.setInput(bais, "UTF-8");
							int eventType = parser.getEventType();
							// Each merchant start tag opens a new TargetVo, and the matching end
							// tag appends it to the list. Child tags fill fields through nextText,
							// which advances the parser to the child's end tag, so the next call
							// to next moves past it.
							out: while (eventType != XmlPullParser.END_DOCUMENT) {
								String tagName = null;
								try {
									tagName = parser.getName();
									switch (eventType) {
									case XmlPullParser.START_DOCUMENT:
										break;
									case XmlPullParser.START_TAG:
										if ("merchant".equals(tagName)) {
											targetVo = new TargetVo();
										} else if ("targetid".equals(tagName)) {
											targetVo.setTargetId(parser
													.nextText());
										} else if ("targetname".equals(tagName)) {
											targetVo.setTargetName(parser
													.nextText());
										} else if ("angele".equals(tagName)) {
											targetVo.setAngele(parser
													.nextText());
										} else if ("xmlname".equals(tagName)) {
											targetVo.setXmlName(parser
													.nextText());
										} else if ("distance".equals(tagName)) {
											targetVo.setDistance(parser
													.nextText());
										} else if ("armone".equals(tagName)) {
											targetVo.setArmOne(parser
													.nextText());
										} else if ("arminfo".equals(tagName)) {
											targetVo.setArmInfo(parser
													.nextText());
										}
										break;
									case XmlPullParser.END_TAG:
										if ("merchant".equals(tagName)) {
											list.add(targetVo);
										}
										break;
									default:
										break;
									}
									eventType = parser.next();
								} catch (NumberFormatException e) {
									e.printStackTrace();
									break out;
								}
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The callback runs on this worker thread, not on the thread that called
					// getTargets.
					iHttp.onHttpResponse(1, list);
				} else {
					iHttp.onHttpError(1, "http error: "
							+ response.getStatusLine().getStatusCode());
				}

			} catch (Exception e) {
				Log.d("SmUtils", "exp: " + e.toString());
				e.printStackTrace();
				handleException(1, e, iHttp);
			}
		}

	}

	/**
	 * Worker that posts the arm-move form and hands the raw reply bytes back with ID 2.
	 */
	private class MoveArmThread extends Thread {
		String mac;
		String armNo;
		String xmlName;
		String angle;
		String armOne;
		String arminfo;
		String distance;
		String interval;
		IHttp iHttp;

		MoveArmThread(String mac, String armNo, String xmlName, String angle,
				String armOne, String arminfo, String distance,
				String interval, IHttp iHttp) {
			this.mac = mac;
			this.armNo = armNo;
			this.xmlName = xmlName;
			this.angle = angle;
			this.armOne = armOne;
			this.arminfo = arminfo;
			this.distance = distance;
			this.interval = interval;
			this.iHttp = iHttp;
		}

		MoveArmThread(String mac, String armNo, String angle, String armOne,
				String arminfo, String distance, String interval,
				IHttp iHttp){
			this.mac = mac;
			this.armNo = armNo;
			this.angle = angle;
			this.armOne = armOne;
			this.arminfo = arminfo;
			this.distance = distance;
			this.interval = interval;
			this.iHttp = iHttp;
		}
		@Override
		public void run() {
			try {
				HttpPost httpPost = new HttpPost(REMOTE_SERVER
						+ API_MOVE_ARM);
				ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();

				
				// The form posts seven pairs in this order. armOne and arminfo go out as one and
				// two, and interval goes out as time.
				pairs.add(new BasicNameValuePair(PARAM_ARM_NO, armNo));
				pairs.add(new BasicNameValuePair(PARAM_XMLNAME, xmlName));
				pairs.add(new BasicNameValuePair(PARAM_ONE, armOne));
				pairs.add(new BasicNameValuePair(PARAM_TWO, arminfo));
				pairs.add(new BasicNameValuePair(PARAM_DISTANCE, distance));
				pairs.add(new BasicNameValuePair(PARAM_ANGLE, angle));
				pairs.add(new BasicNameValuePair(PARAM_TIME, interval));

				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
				httpPost.setParams(new BasicHttpParams());

				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 3000);
				HttpResponse response = httpClient.execute(httpPost);
				// A 200 reply is passed back unparsed as a byte array. Other codes report "http
				// error: <code>" with ID 2.
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte[] data = InputStreamTOByte(entity.getContent(), 0);
					iHttp.onHttpResponse(2, data);
				} else {
					iHttp.onHttpError(2, "http error: "
							+ response.getStatusLine().getStatusCode());
				}
			} catch (Exception e) {
				// Exceptions from the request or the callbacks are reported with ID 2 through
				// handleException.
				Log.d("SmUtils", "exp: " + e.toString());
				e.printStackTrace();
				handleException(2, e, iHttp);
			}
		}

	}
}
