/*
 * Loads a remote image into an ImageView or a CircleImageView through the shared Universal Image
 * Loader singleton. Each call rebuilds the display options and the loader configuration and stores
 * them in the instance fields. It then initialises the loader, resolves the URL and queues the
 * display, and finally clears the loader's memory cache.
 */
package com.belretra.chainalliance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belretra.chainalliance.view.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * UniversalImageLoader工具类
 */
public class LoadImageUtils {

	/**
	 * ImageLoaderConfiguration 是图片加载配置类，包括几下：
			1.  线程池线程数量大小
			2.  UI显示线程
			3.  硬盘缓存的路径
			4.  线程优先级
			5.  Tasks处理机制
			6.  内存缓存大小
			7.  SD卡缓存最大值
			8.  缓存文件的名称生成
			9.  连接时间(单位ms)
			10. 读取时间(单位ms)
	 */
	//通过获取图片的信息加载图片
	private DisplayImageOptions options;  
	
	private ImageLoaderConfiguration imageLoaderConfiguration;
	/**
	 * Obtained from getInstance, so every LoadImageUtils object drives the same process-wide
	 * loader.
	 */
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader=ImageLoader.getInstance();
	
	@SuppressWarnings({ "deprecation" }) 
	public  void Load_Image(Context context,String img_url,CircleImageView img){
		
		// Turns disc caching on and memory caching off. RGB_565 uses 2 bytes per pixel instead of
		// the 4 used by ARGB_8888, which halves decoded bitmap memory.
		options = new DisplayImageOptions.Builder()
		//设置下载的图片是否缓存在SD卡中
		.cacheOnDisc(true)
		//设置图片以如何的编码方式显示
		.imageScaleType(ImageScaleType.EXACTLY)
		//设置图片的解码类型
		.bitmapConfig(Bitmap.Config.RGB_565)
		//不缓存在内存中
		.cacheInMemory(false)
		.build();
		
		// The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes (50 MB) and at 100
		// files. LIFO order loads the most recently requested images first.
		imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
		//线程池内加载的数量
        .threadPoolSize(2)
        .threadPriority(2)
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .discCacheSize(50 * 1024 * 1024)	
        .discCacheFileCount(100) 
        .discCacheFileNameGenerator(new HashCodeFileNameGenerator()) 
         //设置显示图片的参数
        .defaultDisplayImageOptions(options)
        .writeDebugLogs()
        .build();
		
		imageLoader.init(imageLoaderConfiguration);
		// A URL containing "http:" or "https:" anywhere is used as is. Anything else is treated as
		// a server-relative path, so "upload/a.jpg" becomes NetConfig.ServiceUrl + "upload/a.jpg".
		// img_url must not be null, because contains would throw.
		if(img_url.contains("http:") || img_url.contains("https:")){
			imageLoader.displayImage(img_url, img,options);
		}else{
			String url = NetConfig.ServiceUrl+img_url;
			imageLoader.displayImage(url, img,options);
		}
		// displayImage only queues the load, so this empties the in-memory cache right after
		// queuing, not after the image appears.
		imageLoader.clearMemoryCache();
	}
	
	
	
	/**
	 * Runs the same steps as the CircleImageView overload; only the pool size (1 instead of 2) and
	 * the thread priority (3 instead of 2) differ.
	 */
	@SuppressWarnings("deprecation")
	public  void Load_Image(Context context,String img_url,ImageView img){
		
		options = new DisplayImageOptions.Builder()
		//设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
		//设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY)
		//设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
		//不缓存在内存中
				.cacheInMemory(false)
				.build();
		
		imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
		//线程池内加载的数量
				.threadPoolSize(1)
				.threadPriority(3)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheSize(50 * 1024 * 1024)	
				.discCacheFileCount(100) 
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()) 
		//设置显示图片的参数
				.defaultDisplayImageOptions(options)
				.writeDebugLogs()
				.build();
		
		imageLoader.init(imageLoaderConfiguration);
		if(img_url.contains("http:") || img_url.contains("https:")){
			imageLoader.displayImage(img_url, img,options);
		}else{
			String url = NetConfig.ServiceUrl+img_url;
			imageLoader.displayImage(url, img,options);
		}
		imageLoader.clearMemoryCache();
	}
}
