/*
 * Turns images into bytes for the server in two separate ways. bitmapToBase64 returns a JPEG of a
 * bitmap as a Base64 string. sendData decodes an image file, scales it and posts it as a multipart
 * form to a fixed head-portrait address. The two methods share no state and can be called in any
 * order.
 */
package com.tortaro.doctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class UploadPic {
	
 /**
	 * 将图片转换成Base64编码的字符串
	 */
	public static String bitmapToBase64(Bitmap bitmap) {

		// Stays null when bitmap is null or an IOException occurs, so callers must handle a null
		// return.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// Base64.DEFAULT adds line breaks to long output, so the result can span several
				// lines.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream again even after the try has closed it; closing
			// a ByteArrayOutputStream has no effect, so the repeat is harmless.
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	

	public static void sendData(Bitmap newBitmap,String uri) throws Exception {
		 try {
		    	HttpClient httpclient = new DefaultHttpClient();
		    	HttpContext localContext = new BasicHttpContext();    
		    	HttpPost httpPost = new HttpPost("https://api.doctor-portal.example/V2/Doctor/modify_head_portrait");
		    	
		    	MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE); 
		    	
		        // The uri argument is used as a file path; decodeFile returns null when the file
		        // cannot be decoded, and the exception that follows is logged and rethrown by the
		        // catch.
		        Bitmap bmp=BitmapFactory.decodeFile(uri);

		        //缩放到指定大小的图片
		        Bitmap bmpCompressed = Bitmap.createScaledBitmap(bmp, 1280, 960, true);
		        //宽度 = 1280;高度 = 960
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        // The fixed 1280 by 960 target ignores the source's aspect ratio, so images with
		        // other proportions come out stretched.
		        bmpCompressed.compress ( Bitmap . CompressFormat . JPEG , 100 , baos ) ;
		        
		        byte[] imgBytes = baos.toByteArray();
		        
		    	reqEntity.addPart("myParam", new StringBody("my value"));//"myParam"属性名
		    	// The image part carries head.jpg as its file name.
		    	reqEntity.addPart("myImage", new ByteArrayBody(imgBytes, "head.jpg"));     
		        httpPost.setEntity(reqEntity);    
		        
		        HttpResponse response = httpclient.execute(httpPost, localContext);    
		        
		        BufferedReader reader = new BufferedReader(    
		                new InputStreamReader(    
		                        response.getEntity().getContent(), "UTF-8"));    
		        //读取服务器响应的第一行
		        reader.readLine();    
		    } catch (Exception e) {    
		    	Log.v("myApp", "Some error came up");
		    	// Rethrowing after logging passes the original exception on to the caller
		    	// unchanged.
		    	throw e;
		    }    
		     
		}
}
