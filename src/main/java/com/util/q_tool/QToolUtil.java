package com.util.q_tool;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QToolUtil {

	/**
	 * Shows the message, followed by the exception's text, as a long toast.
	 */
	public static void showException(Context ctx, String msg, Exception e) {
		e.printStackTrace();
		Toast.makeText(ctx, (msg == null ? "" : msg + " ") + e.toString(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Parses coordinates in the shown form "600 000 / 200 000" into {600000, 200000}. Text that
	 * is not of that form throws.
	 */
	public static int[] getKoorAsInt(String koor) {
		String[] parts = koor.split("/");
		return new int[] { Integer.parseInt(parts[0].replaceAll("\\s", "")), Integer.parseInt(parts[1].replaceAll("\\s", "")) };
	}

	/**
	 * File path of a picked image: a file Uri gives its own path, a media Uri the DATA column.
	 */
	public static String getPathAPI11to18(Context ctx, Uri uri) {
		if ("file".equals(uri.getScheme())) return uri.getPath();
		return getDataColumn(ctx, uri, null, null);
	}

	/**
	 * As getPathAPI11to18, and a document of the media provider ("image:12") is looked up by its
	 * id.
	 */
	public static String getPathAPI19(Context ctx, Uri uri) {
		if (DocumentsContract.isDocumentUri(ctx, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			return getDataColumn(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { id });
		}
		return getPathAPI11to18(ctx, uri);
	}

	private static String getDataColumn(Context ctx, Uri uri, String selection, String[] args) {
		Cursor c = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
		try {
			return (c != null && c.moveToFirst()) ? c.getString(0) : null;
		} finally {
			if (c != null) c.close();
		}
	}

	public static void copyPhoto(File src, File dst) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the height of a list inside a scroll view to the sum of its rows, so it shows all of
	 * them.
	 */
	public static void setListViewHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) return;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, list);
			item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		list.setLayoutParams(params);
	}
}
