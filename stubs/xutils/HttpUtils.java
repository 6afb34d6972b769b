/*
 * Stand-in for xUtils' HttpUtils: a small HTTP client over java.net.HttpURLConnection.
 * GET, POST of form fields, multipart POST of files and download to a file, each on a background
 * thread; the callbacks (onStart, onLoading, onSuccess, onFailure) run on the main thread.
 */
package xutils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xutils.exception.HttpException;
import xutils.http.RequestParams;
import xutils.http.ResponseInfo;
import xutils.http.callback.RequestCallBack;
import xutils.http.client.HttpRequest;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int soTimeout = 15 * 1000;

    public HttpUtils() {
    }

    /** 缓存过期时间 (ms): nothing is cached here, as every caller sets 0 */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        // In this stub the expiry is ignored and no response is ever cached, unlike xUtils, which
        // keeps GET responses in a memory cache for the given time.
        return this;
    }

    /** 读取超时 (ms) */
    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * In this stub nothing is returned to cancel the request, unlike xUtils, whose send returns an
     * HttpHandler that can cancel it.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final int timeout = soTimeout;
        postStart(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, timeout);
                    if (method == HttpRequest.HttpMethod.POST) {
                        conn.setRequestMethod("POST");
                        writeBody(conn, params, callBack);
                    } else {
                        // In this stub every method other than POST is sent as GET, unlike xUtils,
                        // which sends the method it is given, such as PUT, DELETE or HEAD.
                        conn.setRequestMethod("GET");
                    }
                    int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        String body = readError(conn);
                        postFailure(callBack, new HttpException(code, conn.getResponseMessage()),
                                body.length() > 0 ? body : String.valueOf(conn.getResponseMessage()));
                        return;
                    }
                    String body = new String(readAll(conn.getInputStream(), conn.getContentLength(), callBack),
                            charset(conn.getContentType()));
                    postSuccess(callBack, new ResponseInfo<String>(body));
                } catch (Exception e) {
                    // In this stub a failed request is reported at once, with no retry, unlike
                    // xUtils, which first retries it a configurable number of times.
                    postFailure(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * 下载到文件
     *
     * @param autoResume 目标文件已有部分内容时从其末尾续传
     * @param autoRename 按服务器给出的文件名 (Content-Disposition) 改名
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        final int timeout = soTimeout;
        postStart(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    long have = autoResume && file.exists() ? file.length() : 0;
                    conn = open(url, timeout);
                    if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                    int code = conn.getResponseCode();
                    if (code == 416) {
                        // 已下载完整
                        postSuccess(callBack, new ResponseInfo<File>(file));
                        return;
                    }
                    if (code < 200 || code >= 300) {
                        postFailure(callBack, new HttpException(code, conn.getResponseMessage()),
                                String.valueOf(conn.getResponseMessage()));
                        return;
                    }
                    boolean append = have > 0 && code == 206;
                    long total = conn.getContentLength() < 0 ? -1 : conn.getContentLength() + (append ? have : 0);
                    long current = append ? have : 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        long lastPost = 0;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - lastPost > 300) {
                                lastPost = now;
                                postLoading(callBack, total, current, false);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    postLoading(callBack, total, current, false);
                    if (autoRename) {
                        String name = fileName(conn.getHeaderField("Content-Disposition"));
                        if (name != null) {
                            File renamed = new File(file.getParentFile(), name);
                            if (file.renameTo(renamed)) file = renamed;
                        }
                    }
                    postSuccess(callBack, new ResponseInfo<File>(file));
                } catch (Exception e) {
                    postFailure(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private HttpURLConnection open(String url, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private void writeBody(HttpURLConnection conn, RequestParams params, RequestCallBack<?> callBack)
            throws IOException {
        conn.setDoOutput(true);
        if (params == null || !params.hasFiles()) {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (String[] p : params.getStringParams()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
                }
            }
            byte[] body = sb.toString().getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return;
        }
        // multipart/form-data
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        long total = 0;
        for (File f : params.getFiles()) total += f.length();
        long current = 0;
        OutputStream out = conn.getOutputStream();
        for (String[] p : params.getStringParams()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
            out.write((p[1] == null ? "" : p[1]).getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        List<File> files = params.getFiles();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params.getFileNames().get(i)
                    + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            InputStream in = new FileInputStream(f);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
            postLoading(callBack, total, current, true);
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private byte[] readAll(InputStream in, long total, RequestCallBack<?> callBack) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        postLoading(callBack, total, bos.size(), false);
        return bos.toByteArray();
    }

    private String readError(HttpURLConnection conn) {
        try {
            InputStream err = conn.getErrorStream();
            if (err == null) return "";
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = err.read(buf)) != -1) bos.write(buf, 0, n);
            err.close();
            return new String(bos.toByteArray(), charset(conn.getContentType()));
        } catch (IOException e) {
            return "";
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static String fileName(String disposition) {
        if (disposition == null) return null;
        int i = disposition.indexOf("filename=");
        if (i < 0) return null;
        String name = disposition.substring(i + 9).split(";")[0].replace("\"", "").trim();
        name = new File(name).getName();
        return name.length() == 0 ? null : name;
    }

    private <T> void postStart(final RequestCallBack<T> callBack) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private void postLoading(final RequestCallBack<?> callBack, final long total, final long current,
                             final boolean isUploading) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private <T> void postFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
