/*
 * Opens a listening socket on a free port of the given address and starts a daemon accept thread
 * as soon as it is constructed; getUrl gives the address, port and encoded file name to hand out.
 * Each accepted socket gets its own daemon Connection thread, which reads the request line and
 * headers, answers one request and closes. stop closes the server socket and so ends the accept
 * loop, while connections already open run to completion. The request path is never read: every
 * request is answered from the same file.
 */
package music.player.mp3.cutter.activity;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves one song file over HTTP on the phone's local address, so that a Cast receiver on the same
 * network can fetch it. GET and HEAD, with byte ranges; each connection on its own thread.
 */
final class MediaHttpServer implements Runnable {

    final File file;
    final String contentType;
    private final ServerSocket serverSocket;
    private final String url;

    MediaHttpServer(String address, File file, String contentType) throws IOException {
        this.file = file;
        this.contentType = contentType;
        // Port 0 picks any free port; the backlog of 8 limits connections waiting to be accepted.
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getByName(address));
        // Only the file name is encoded into the path, and the server never reads the path back.
        this.url = "http://" + address + ":" + serverSocket.getLocalPort() + "/" + Uri.encode(file.getName());
        Thread thread = new Thread(this, "MediaHttpServer");
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    String getUrl() {
        return url;
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // accept blocks until a connection arrives or stop closes the socket; the exception from a
        // closed socket then ends the loop through isClosed.
        while (!serverSocket.isClosed()) {
            try {
                Thread thread = new Thread(new Connection(this, serverSocket.accept()), "MediaHttpConnection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // Closed by stop().
            }
        }
    }

    /** Answers the requests of one connection. */
    static final class Connection implements Runnable {

        final MediaHttpServer server;
        final Socket socket;

        Connection(MediaHttpServer server, Socket socket) {
            this.server = server;
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // ISO-8859-1 maps each byte to one char, so header lines are read exactly as sent.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                String request = in.readLine();
                if (request == null) {
                    return;
                }
                String range = null;
                String line;
                // Headers end at the empty line. Only Range is kept, matched without regard to
                // case, and the last one wins.
                while ((line = in.readLine()) != null && line.length() > 0) {
                    if (line.toLowerCase().startsWith("range:")) {
                        range = line.substring(6).trim();
                    }
                }
                String[] parts = request.split(" ");
                OutputStream out = socket.getOutputStream();
                // A method other than GET or HEAD, or a request line without a target, gets 405.
                if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                    out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                    return;
                }
                // Checked on every request, so a file deleted since startup gives 404.
                if (!server.file.isFile()) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                    return;
                }
                long length = server.file.length();
                long start = 0;
                // The whole file by default; an empty file gives end -1 and Content-Length 0.
                long end = length - 1;
                boolean partial = false;
                if (range != null && range.startsWith("bytes=")) {
                    // A limit of -1 keeps empty trailing parts: "500-" gives ["500", ""], so
                    // bounds[1] exists but is empty.
                    String[] bounds = range.substring(6).split("-", -1);
                    try {
                        // bytes=500-999 gives 500 to 999, and bytes=500- gives 500 to the end; an
                        // end past the file is cut to length - 1.
                        if (bounds[0].length() > 0) {
                            start = Long.parseLong(bounds[0].trim());
                            if (bounds.length > 1 && bounds[1].trim().length() > 0) {
                                end = Math.min(end, Long.parseLong(bounds[1].trim()));
                            }
                        } else if (bounds.length > 1) {
                            // bytes=-N: the last N bytes.
                            start = Math.max(0, length - Long.parseLong(bounds[1].trim()));
                        }
                        partial = true;
                    } catch (NumberFormatException e) {
                        // A range that does not parse falls back to the whole file with 200.
                        partial = false;
                    }
                    // A start past the end, such as bytes=2000- on a 1000-byte file, gets 416
                    // along with the file length.
                    if (partial && start > end) {
                        out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                        return;
                    }
                }
                StringBuilder head = new StringBuilder();
                head.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
                head.append("Content-Type: ").append(server.contentType).append("\r\n");
                // Example: bytes=100-199 on a 1000-byte file gives Content-Length 100 and
                // Content-Range bytes 100-199/1000.
                head.append("Content-Length: ").append(end - start + 1).append("\r\n");
                if (partial) {
                    head.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
                }
                // Access-Control-Allow-Origin * lets a page from another origin read the file;
                // Connection: close matches closing the socket after one reply.
                head.append("Accept-Ranges: bytes\r\nAccess-Control-Allow-Origin: *\r\nConnection: close\r\n\r\n");
                out.write(head.toString().getBytes("ISO-8859-1"));
                // HEAD gets the same headers without the body.
                if ("GET".equals(parts[0])) {
                    copy(start, end - start + 1, out);
                }
                out.flush();
            } catch (IOException e) {
                // The receiver closed the connection.
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads at most count bytes from start in 16 KB chunks and stops early if the file ends
         * first, for example when it has shrunk since Content-Length was sent.
         */
        private void copy(long start, long count, OutputStream out) throws IOException {
            RandomAccessFile raf = new RandomAccessFile(server.file, "r");
            try {
                raf.seek(start);
                byte[] buffer = new byte[16384];
                while (count > 0) {
                    // The minimum keeps the last read from going past count, and the value fits in
                    // an int since it never exceeds 16384.
                    int n = raf.read(buffer, 0, (int) Math.min(buffer.length, count));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    count -= n;
                }
            } finally {
                raf.close();
            }
        }
    }
}
