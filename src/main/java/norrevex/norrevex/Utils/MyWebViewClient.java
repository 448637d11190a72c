/*
 * WebViewClient that keeps link navigation inside the WebView and, after each page finishes, runs
 * a script that caps every img at 100% width with auto height.
 */
package norrevex.norrevex.Utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 课程介绍的WebView: 链接在本WebView中打开, 加载完成后让图片不超过屏幕宽度
 */
public class MyWebViewClient extends WebViewClient {
    private WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The client loads the url itself and returns true, so the system does not hand the link
        // to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()");
    }
}
