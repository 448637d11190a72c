/*
 * Downloads a course document from the PDFURL extra and shows it in one of two ways: as UTF-8 text
 * when the type extra is TXT, otherwise as PDF pages rendered into image views added to
 * ll_pdf_pages. load downloads on OkHttp's asynchronous queue and hops back with runOnUiThread
 * before touching either view, because showPdf and setText must run on the UI thread. A non-2xx
 * reply is sent into the same onFailure path as a network error, so both show the same failure
 * text. showPdf ends by writing a page count into tv_pdf_text whether rendering worked or not.
 */
package norrevex.norrevex.Activity.CoursePlayActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrevex.norrevex.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * LoadPDFActivity
 * 课程目录中的文档：下载后PDF逐页显示，TXT显示文字
 */
public class LoadPDFActivity extends AppCompatActivity {

    private LinearLayout llPdfPages;
    private TextView tvPdfText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_pdf);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llPdfPages = (LinearLayout) findViewById(R.id.ll_pdf_pages);
        tvPdfText = (TextView) findViewById(R.id.tv_pdf_text);
        // TextUtils.equals accepts null, so a missing type extra compares unequal to TXT; anything
        // other than exactly TXT takes the PDF path.
        load(getIntent().getStringExtra("PDFURL"), TextUtils.equals(getIntent().getStringExtra("type"), "TXT"));
    }

    //下载文件，TXT显示文字，PDF显示每一页
    private void load(String url, final boolean txt) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPdfText.setText("文档加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory here, off the UI thread, so the later
                // UI-thread work does no network I/O.
                final byte[] bytes = response.body().bytes();
                if (!response.isSuccessful()) {
                    // Calling onFailure directly reuses its UI-thread message, and the return
                    // keeps the error body from being displayed.
                    onFailure(call, new IOException("HTTP " + response.code()));//出错页不是文档
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (txt) {
                            // The bytes are always decoded as UTF-8, whatever charset the server
                            // declared.
                            tvPdfText.setText(new String(bytes, Charset.forName("UTF-8")));
                        } else {
                            showPdf(bytes);
                        }
                    }
                });
            }
        });
    }

    //每页画成一张图片，画不出来时只显示页数
    private void showPdf(byte[] bytes) {
        // count stays 0 until getPageCount succeeds, which lets the catch block tell a file that
        // never opened from one that failed partway through rendering.
        int count = 0;
        try {
            // PdfRenderer needs a seekable file descriptor, so the bytes go to a fixed cache file
            // first; each load overwrites the same load.pdf.
            File file = new File(getCacheDir(), "load.pdf");
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Each bitmap is twice the page size in points, e.g. a 595×842 page gives a
                // 1190×1684 ARGB bitmap. It is filled white first so areas the page leaves undrawn
                // don't show as transparent.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so this page must be closed
                // before the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                // adjustViewBounds lets the view resize to keep the page's aspect ratio when it is
                // scaled to the layout width.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                llPdfPages.addView(imageView);
            }
            renderer.close();
        } catch (Throwable e) {
            // The raw bytes are scanned only when no count was obtained. If rendering fails after
            // getPageCount, the real count is kept even though fewer pages may be shown.
            if (count == 0) {
                //数文件里的页对象
                Matcher matcher = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(bytes, Charset.forName("ISO-8859-1")));
                while (matcher.find()) {
                    count++;
                }
            }
        }
        // Reached on success and failure alike; 0 is shown when the file could neither be opened
        // nor counted.
        tvPdfText.setText("共" + count + "页");
    }
}
