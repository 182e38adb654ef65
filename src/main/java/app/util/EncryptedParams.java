/*
 * Builds a POST request whose body carries a string encrypted with an RSA public key read from the
 * app's assets. buildEncryptedParams cuts the string into chunks and encrypts each one with
 * rsaEncrypt, after loading the key through loadPublicKey. Each result is Base64-encoded and added
 * as body fields data[0], data[1] and so on, in order. loadPublicKey reads the PEM text with
 * readKeyContent, which drops the marker lines, and parsePublicKey decodes it into an X.509 public
 * key.
 */
package app.util;

import android.os.Build;

import com.xybox.gamebx.AnswerApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class EncryptedParams {
    public static RequestParams buildEncryptedParams(String url, String dataString) {
        try {
            // Only strings that contain a literal backslash-u sequence are URL-encoded first; all
            // others are used as given.
            if (dataString.contains("\\u")) {
                dataString = URLEncoder.encode(dataString, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Chunks are measured in chars, while getBytes below uses the platform charset, so
        // non-ASCII text gives a chunk of more than 68 bytes.
        final int splitLenth = 68;
        final int dataStringLength = dataString.length();

        // The count rounds up, and an empty string still makes one chunk: 136 chars give 2, 137
        // give 3, and 0 gives 1.
        int splitCount = dataStringLength / splitLenth;
        if (splitCount == 0 || dataStringLength % splitLenth != 0) splitCount += 1;

        // 按固定长度分段，每段单独做RSA加密
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < splitCount; ++i) {
            int start = i * splitLenth;
            int end = (i + 1) * splitLenth;

            String itemString;
            // The last chunk is cut at the end of the string; for 137 chars it is substring(136,
            // 137).
            if (end > dataStringLength) {
                itemString = dataString.substring(start, dataStringLength);
            } else {
                itemString = dataString.substring(start, end);
            }

            // If loading or encrypting throws, the error is logged and this chunk is sent as an
            // empty string, so the data[i] indices stay contiguous.
            String encryptedChunk = "";
            // The key file is opened and parsed again for every chunk, and closed after each.
            try (InputStream publicInputStream = AnswerApp.instance.getAssets().open("test_.pem")) {
                PublicKey publicKeyRSA = loadPublicKey(publicInputStream);
                encryptedChunk = Base64Util.encode(rsaEncrypt(itemString.getBytes(), publicKeyRSA));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            dataList.add(encryptedChunk);
        }

        RequestParams params = new RequestParams(url);
        params.setMethod(HttpMethod.POST);

        for (int i = 0; i < dataList.size(); ++i) {
            // Keys follow chunk order, so the index in each key carries the position of its chunk.
            String key = "data[" + i + "]";
            params.addBodyParameter(key, dataList.get(i));
        }

        return params;
    }

    /**
     * Read errors and a null stream become a plain Exception with a message; parse errors come
     * from parsePublicKey.
     */
    public static PublicKey loadPublicKey(InputStream publicKeyStream) throws Exception {
        try {
            String publicKeyString = readKeyContent(publicKeyStream);
            return parsePublicKey(publicKeyString);
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    /**
     * 解析公钥
     *
     * @param publicKeyString 公钥字符串
     */
    public static PublicKey parsePublicKey(String publicKeyString) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(publicKeyString);
            KeyFactory keyFactory = null;
            // From Android 9 the default provider is used. Earlier versions ask for the BC
            // provider by name, here and in rsaEncrypt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyFactory = KeyFactory.getInstance("RSA");
            } else {
                keyFactory = KeyFactory.getInstance("RSA", "BC");
            }

            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure; otherwise
            // InvalidKeySpecException becomes the illegal-key Exception.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 公钥加密
     */
    public static byte[] rsaEncrypt(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // With this transformation the whole input is encrypted as one block. Input longer
                // than the key allows fails in doFinal, and the method returns null.
                cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            } else {
                cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
            }

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned on any failure, including a failed provider lookup or init.
        return null;
    }

    public static String readKeyContent(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder keyStringBuilder = new StringBuilder();

        String readLine = null;
        while ((readLine = reader.readLine()) != null) {
            // Lines that start with "-" are the PEM BEGIN and END markers and are skipped. The
            // remaining Base64 lines are joined, with a carriage return after each.
            if (readLine.charAt(0) == '-') {
                continue;
            } else {
                keyStringBuilder.append(readLine);
                keyStringBuilder.append('\r');
            }
        }

        return keyStringBuilder.toString();
    }
}
