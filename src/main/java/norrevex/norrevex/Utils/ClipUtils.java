/*
 * Turns an image Uri into a file-system path. A document Uri on API 19 and later has its id split
 * on ':' and is resolved by provider authority. Anything else is looked up through the content
 * resolver. Each lookup returns the first row's value, or null when the query yields no cursor or
 * no rows.
 */
package norrevex.norrevex.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册/裁剪返回的图片Uri转成文件路径
 */
public class ClipUtils {
    private Context context;

    public ClipUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            // For example, the id image:42 splits to [image, 42]. An id with no colon yields one
            // element, and the split[1] reads below then throw.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // A document Uri from any other authority falls through the switch to the generic
            // query below.
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":// 外部存储 primary:路径
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":// 下载 raw:路径 或 id
                    if ("raw".equals(split[0])) {
                        return split[1];
                    }
                    // Takes the last segment, so both a bare id and a prefixed one parse. A
                    // non-numeric value throws NumberFormatException.
                    return getDataColumn(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(split[split.length - 1])), null, null);
                case "com.android.providers.media.documents":// 媒体 image:id
                    return getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        return getDataColumn(uri, null, null);
    }

    private String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
