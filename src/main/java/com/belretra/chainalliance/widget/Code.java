/*
 * Makes a picture captcha: each getBitmap call picks four random characters, keeps them as the
 * code, and draws them on a 120×50 grey bitmap with three random lines over them; getCode returns
 * that text until the next getBitmap call and is null before the first.
 */
package com.belretra.chainalliance.widget;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图形验证码：getBitmap() 生成新的验证码图片，getCode() 为其文字
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120, HEIGHT = 50, LENGTH = 4;
	private static Code instance;
	private Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = builder.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(0xdf, 0xdf, 0xdf));
		Paint paint = new Paint();
		paint.setTextSize(36);
		for (int i = 0; i < LENGTH; i++) {
			// Each channel stays below 200, darker than the 0xdf (223) background.
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			// Characters start 27 px apart from x = 10 (the fourth at 91), with a random baseline
			// from 30 to 44.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27, 30 + random.nextInt(15), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}
}
