// Stand-in for the app maker's mail servers: the intruder-photo mail (POST form to /intruder, R.string.email_intruder_url)
// and the forgot-password mail (GET /forgot-password?email=..&password=.., R.string.forgot_password_url).
// Sends no mail: it keeps each message it receives as a file in a folder and answers 200.
// Run: java stubs/server/MailServer.java [port, default 8090] [folder, default target/mail-messages]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public class MailServer {
    static Path folder;
    static final AtomicInteger count = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        folder = Paths.get(args.length > 1 ? args[1] : "target/mail-messages");
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/intruder", MailServer::keep);
        server.createContext("/forgot-password", MailServer::keep);
        server.start();
        System.out.println("MailServer on http://127.0.0.1:" + port + "/ keeping messages in " + folder.toAbsolutePath());
    }

    static void keep(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String name = exchange.getHttpContext().getPath().substring(1);
        String message = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                + "Content-Type: " + exchange.getRequestHeaders().getFirst("Content-Type") + "\n\n"
                + body.toString(StandardCharsets.UTF_8.name());
        Path file = folder.resolve(System.currentTimeMillis() + "-" + count.incrementAndGet() + "-" + name + ".txt");
        Files.write(file, message.getBytes(StandardCharsets.UTF_8));
        byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
