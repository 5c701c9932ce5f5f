/*
 * Tests HttpRequest against a local MockWebServer over HTTPS, once with a GET that carries query
 * parameters and a header, and once with an error status. Before each test, a certificate is made
 * for localhost, the server serves TLS with it, and the default HttpsURLConnection socket factory
 * trusts it. The server is closed after each test.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
   private final MockWebServer web = new MockWebServer();

   @Before
   public void serveHttpsOnLoopback() {
      // The server's URL uses the host localhost, and hostname verification checks it against this
      // subject alternative name.
      HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
      HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
      HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
      // This setting is static for the whole process: every HttpsURLConnection created after it
      // trusts the test certificate.
      HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
      // false serves TLS directly instead of acting as a tunneling proxy.
      this.web.useHttps(server.sslSocketFactory(), false);
   }

   @After
   public void stop() throws IOException {
      this.web.close();
   }

   @Test
   public void getSendsQueryAndHeaderAndReturnsStatusAndBody() throws Exception {
      this.web.enqueue(new MockResponse().setResponseCode(201).setBody("hello"));
      // LinkedHashMap keeps insertion order, so the expected query order q, empty, n is fixed.
      Map<String, String> params = new LinkedHashMap<>();
      params.put("q", "a b");
      // A null value must still send its key, with an empty value, as empty=.
      params.put("empty", null);
      params.put("n", "1");

      // The parameters are appended with & after the query ?x=1 that the URL already has.
      HttpResponse response = new HttpRequest(this.web.url("/search?x=1").toString(), params).addHeader("X-Token", "secret").execute();

      RecordedRequest request = this.web.takeRequest();
      // The space in "a b" must be form-encoded as '+'.
      assertEquals("/search?x=1&q=a+b&empty=&n=1", request.getPath());
      assertEquals("secret", request.getHeader("X-Token"));
      assertEquals(201, response.getResponseCode());
      assertEquals("hello", response.getBody());
      // ShadowLog records android.util.Log calls, so some logged message must end with the full
      // path and query.
      assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("/search?x=1&q=a+b&empty=&n=1")));
   }

   @Test
   public void errorStatusThrows() {
      this.web.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
      // A 404 must throw IOException instead of returning a response. The empty raw map adds no
      // parameters.
      assertThrows(IOException.class, () -> new HttpRequest(this.web.url("/").toString(), new HashMap()).execute());
   }
}
