/*
 * Turns a content or file URI string into the same string with "|" and the underlying file name
 * appended, when a file path can be found for it. resolvePath returns plain paths unchanged,
 * resolveUri picks a strategy by document authority or scheme, and queryDataColumn reads the
 * MediaStore DATA column through the ContentResolver.
 */
package com.alvaza.internal;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class UriPathUtils {

	public static String resolvePath(Context context, String path) {
		// Empty input, absolute paths and strings already holding "|" come back unchanged, so a
		// second call adds no second suffix. Example: a URI u that resolves to a path ending in
		// /Music/a.mp3 gives u|a.mp3; a URI that resolves to nothing stays as is.
		if (TextUtils.isEmpty(path)) {
			return path;
		}

		if (path.startsWith(File.separator) || path.contains("|")) {
			return path;
		}
		Uri uri = Uri.parse(path);
		String otherPath = resolveUri(context, uri);
		if (!TextUtils.isEmpty(otherPath)) {
			path = path + "|" + new File(otherPath).getName();
		}
		return path;
	}

	/**
	 * Resolves a uri to a file path
	 * @param context context
	 *
	 * @param uri uri
	 * @return externalPath
	 */

	private static String resolveUri(Context context, Uri uri) {

		// Branches that find no path return an empty string, while queryDataColumn returns null
		// when no row matches; resolvePath treats both as not found.
		if (uri == null) {
			return "";
		}

		String resultPath = "";
		if (DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {

				//resolve uri to externalPath

				String docId = DocumentsContract.getDocumentId(uri);
				// Document ids have the form type:relative path; only the primary volume maps to
				// external storage, and other volumes fall through to an empty result.
				String[] split = docId.split(":");
				String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}

			} else if (isDownloadsDocument(uri)) {

				//downloaduri

				String docId = DocumentsContract.getDocumentId(uri);
				// Ids that are not numeric are not mapped and return "".
				try {
					// A numeric id is appended to the public downloads URI and its DATA column is
					// read.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					return queryDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return resultPath;
				}

			} else if (isMediaDocument(uri)) {

				//resolve media uri

				String docId = DocumentsContract.getDocumentId(uri);
				// The id is type:row id; the type picks the Images, Video or Audio table and the
				// row id fills the _id selection.
				String[] split = docId.split(":");
				String type = split[0];

				String selection = "_id=?";
				String[] selectionArgs = new String[]{
						split[1]
				};
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				if (contentUri == null) {
					return resultPath;
				}

				return queryDataColumn(context, contentUri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {

			//media uri
			if (isGooglePhotosUri(uri)) {

				// URIs from the photos authority return their last path segment instead of being
				// queried.
				return uri.getLastPathSegment();
			}
			return queryDataColumn(context, uri, null, null);

		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// file URIs already hold the path.
			return uri.getPath();
		}

		return resultPath;
	}

	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		String[] projection = {
				column
		};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// Reads only the first row; the finally block closes any cursor that was opened, also
			// when an exception is thrown.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Authority checks that pick the resolution branch in resolveUri.
	 */
	private static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

}
