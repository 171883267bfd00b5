/*
 * Performs one HTTP request by running the bundled libsslocal.so executable in url mode, then
 * turns its output file into an OkHttp Response. execute writes any request body to a temp file,
 * calls executeProcess and deletes both temp files afterwards. executeProcess builds the command
 * line, drains stdout, waits for exit and parses the output file. Parsing skips log lines, reads a
 * status line or an error name with its message, collects headers up to a blank line and keeps the
 * rest as the body.
 */
package cc.evrofen.sdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class ShadowsocksUrl {

  /**
   * executeProcess fills exactly one of response or error unless it throws; output with no status
   * or error line gives Other with the message NoOutput.
   */
  public static class ExecuteResult {
    public Response response;
    public Error error;
    public String errorMsg;
  }

  /**
   * Inside ShadowsocksUrl this enum hides cc.evrofen.sdk.Error, so Error here always means this
   * enum.
   */
  public enum Error {
    Argument,
    ContentLengthMismatch,
    ResponseBodyTransfer,
    Timeout,
    Other,
  }

  // Runs libsslocal.so in url mode; the output file holds log lines, the status line
  // (or an error name and message), the headers, a blank line and then the body.
  public static ExecuteResult executeProcess
      (Request req, String serverUrl, double timeoutSeconds, File inputFile, File outputFile)
      throws IOException {

    List<String> args = new LinkedList();
    // Needs a configured Sdk, because the executable's path comes from getNativeLibraryDir.
    String execFile = Sdk.instance().getNativeLibraryDir() + "/libsslocal.so";
    args.add(execFile);
    args.add("url");
    args.add("--log-without-time");
    args.add("--server-url"); args.add(serverUrl);
    args.add("-X"); args.add(req.method());
    Headers headers = req.headers();
    int headerCount = headers.size();
    for (int i = 0; i < headerCount; i += 1) {
      String name = headers.name(i);
      String value = headers.value(i);
      // Each header, duplicates included, becomes its own -H name=value pair, in request order.
      args.add("-H"); args.add(name + "=" + value);
    }
    // Zero or a negative value adds no --timeout flag. 1.5 s becomes 1500 ms, and fractions of a
    // millisecond are truncated.
    if (timeoutSeconds > 0) {
      int timeoutMs = (int)(timeoutSeconds * 1000);
      args.add("--timeout"); args.add("" + timeoutMs);
    }
    if (inputFile != null) {
      args.add("-d"); args.add(inputFile.getAbsolutePath());
    }
    args.add("-o"); args.add(outputFile.getAbsolutePath());
    args.add(req.url().toString());

    Process process = new ProcessBuilder().command(args).start();
    try {

    InputStream sout = process.getInputStream();
    InputStreamReader isr = new InputStreamReader(sout);
    BufferedReader br = new BufferedReader(isr);
    // stdout is read to the end and discarded, so the child is not blocked on a full pipe before
    // it exits; the result goes to the output file.
    while (br.readLine() != null) {
    }
    br.close();
    process.getErrorStream().close();
    try {
      // An interrupt ends the wait early and restores the flag. The process is then destroyed in
      // finally, and the file is parsed as it stands.
      process.waitFor();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    } finally {
      // Runs whether or not reading succeeded, so the child is destroyed and its streams are
      // closed on every path.
      process.getOutputStream().close();
      process.getErrorStream().close();
      process.destroy();
    }

    FileInputStream result = new FileInputStream(outputFile);
    try {
    ExecuteResult executeResult = new ExecuteResult();
    Response.Builder builder = null;
    String line;
    while ((line = readLine(result)) != null) {
      // Log lines start with a six-character level prefix and are skipped wherever they appear
      // among the header lines.
      if (line.startsWith("DEBUG ")
        || line.startsWith(" INFO ")
        || line.startsWith("ERROR ")
        || line.startsWith(" WARN ")
        || line.startsWith("TRACE ")) {
        line.substring(6);
        continue;
      }
      // A blank line ends the header section and leaves the stream at the first body byte. A blank
      // line before any status line ends in NoOutput.
      if (line.equals("")) {
        break;
      }
      // Once an error is recorded, the remaining lines up to the blank line or end of file are
      // skipped.
      if (executeResult.error != null) {
        continue;
      }
      if (builder == null) {
        // Parses a status line such as "HTTP/1.1 200 OK" into HTTP_1_1, code 200, message OK. Any
        // other protocol, or a line without two spaces, is taken as an error name. A code that is
        // not numeric throws NumberFormatException out of executeProcess.
        int pos = line.indexOf(' ');
        if (pos == -1) {
          builder = null;
        } else {
          String protocolStr = line.substring(0, pos);
          String line2 = line.substring(pos + 1);
          Protocol protocol;
          if (protocolStr.equalsIgnoreCase("HTTP/1.1")) {
            protocol = Protocol.HTTP_1_1;
          } else if (protocolStr.equalsIgnoreCase("HTTP/1.0")) {
            protocol = Protocol.HTTP_1_0;
          } else {
            protocol = null;
          }
          pos = line2.indexOf(' ');
          if (protocol == null || pos == -1) {
            builder = null;
          } else {
            String codeStr = line2.substring(0, pos);
            String messageStr = line2.substring(pos + 1);
            builder = new Response.Builder()
                .protocol(protocol)
                .code(Integer.parseInt(codeStr))
                .message(messageStr);
          }
        }
        if (builder != null) {
          builder.request(req);
          continue;
        }
        // The error name is followed by one message line, which is read here so it is not treated
        // as a header. For example, "Timeout" followed by its text gives Error.Timeout with that
        // text. An unknown name keeps only UnknownError(name).
        String errLine = readLine(result);
        if (line.equals("ArgumentError")) {
          executeResult.error = Error.Argument;
          executeResult.errorMsg = errLine;
        } else if (line.equals("ContentLengthMismatch")) {
          executeResult.error = Error.ContentLengthMismatch;
          executeResult.errorMsg = errLine;
        } else if (line.equals("ResponseBodyTransferError")) {
          executeResult.error = Error.ResponseBodyTransfer;
          executeResult.errorMsg = errLine;
        } else if (line.equals("Timeout")) {
          executeResult.error = Error.Timeout;
          executeResult.errorMsg = errLine;
        } else if (line.equals("Other")) {
          executeResult.error = Error.Other;
          executeResult.errorMsg = errLine;
        } else {
          executeResult.error = Error.Other;
          executeResult.errorMsg = "UnknownError(" + line + ")";
        }
        continue;
      }
      // A header line splits at its first colon, and the value is trimmed: "X-Time: 12:30" gives
      // name X-Time with value "12:30". Lines without a colon are ignored.
      int pos = line.indexOf(':');
      if (pos == -1) {
        continue;
      }
      builder.header(line.substring(0, pos), line.substring(pos + 1).trim());
    }

    // The rest of the file, up to end of stream, is read into memory as the body.
    if (executeResult.error == null && builder != null) {
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int length;
      while ((length = result.read(buffer)) != -1) {
        bo.write(buffer, 0, length);
      }
      bo.close();
      byte[] responseBytes = bo.toByteArray();
      // The media type is null, so any content type appears only in the headers.
      executeResult.response = builder.body(ResponseBody.create(responseBytes, null)).build();
    }

    if (executeResult.error == null && builder == null) {
      executeResult.error = Error.Other;
      executeResult.errorMsg = "NoOutput";
    }

    return executeResult;
    } finally {
      result.close();
    }
  }

  /**
   * Reads bytes up to a newline or end of stream, and each byte becomes one char, so multi-byte
   * characters come out as separate chars and a carriage return before the newline stays in the
   * line. Returns null only at end of stream when nothing was read, and an empty string for a bare
   * newline.
   */
  public static String readLine(FileInputStream stream) throws IOException {
    StringBuilder builder = new StringBuilder();
    boolean foundLine = false;
    int b;
    while ((b = (int)stream.read()) != -1) {
      char c = (char)b;
      foundLine = true;
      if (c == '\n') {
        break;
      }
      builder.append(c);
    }
    if (foundLine) {
      return builder.toString();
    } else {
      return null;
    }
  }

  public static ExecuteResult execute(Request req, String serverUrl) throws IOException {
    return execute(req, serverUrl, 0);
  }

  /**
   * inputFile is null for a bodyless request, and then no -d is passed. Both temp files live in
   * the device-protected cache and are deleted whether the run returns or throws.
   */
  public static ExecuteResult execute(Request req, String serverUrl, double timeoutSeconds) throws IOException {
    File inputFile = writeRequestBody(req);
    File outputFile = File.createTempFile("http-via-router-output", ".bin",
        Sdk.instance().deviceStorage().getCacheDir());
    try {
      return executeProcess(req, serverUrl, timeoutSeconds, inputFile, outputFile);
    } finally {
      if (inputFile != null && inputFile.exists()) { inputFile.delete(); }
      if (outputFile != null && outputFile.exists()) { outputFile.delete(); }
    }
  }

  /**
   * Returns null when the request has no body. If writing fails, the partly written file is
   * deleted before the exception is rethrown.
   */
  public static File writeRequestBody(Request req) throws IOException {
    RequestBody outputBody = req.body();
    if (outputBody == null) {
      return null;
    }
    File inputFile = File.createTempFile("http-via-router-input", ".bin",
        Sdk.instance().deviceStorage().getCacheDir());
    try {
      BufferedSink sink = Okio.buffer(Okio.sink(inputFile));
      outputBody.writeTo(sink);
      sink.close();
      return inputFile;
    } catch (IOException e) {
      if (inputFile.exists()) { inputFile.delete(); }
      throw e;
    }
  }

}
