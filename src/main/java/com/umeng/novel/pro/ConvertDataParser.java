/*
 * Turns an HTTP response body into a typed result for Retrofit. convert first checks whether the
 * target type, or one of its type arguments, is a ConvertData subclass. If it is, the whole JSON
 * root is passed through StringUtils.convertToTraditional, re-parsed and handed to that class's
 * own convert method by reflection. Otherwise parseJsonRoot takes the value under the "data" key,
 * or the whole object, and parseBody runs the same text conversion before Gson maps it to the
 * target type. The charset for reading the body comes from parseCharset.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.solmetec.library.base.bean.ConvertData;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ConvertDataParser<T> implements Converter<ResponseBody, T> {

    /**
     * Finds the leading "type/subtype" of a Content-Type value; it is used with lookingAt, so it
     * only matches at the start of the string.
     */
    private static final Pattern TYPE_SUBTYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    /**
     * Matches one ";" plus an optional name=value pair. The value is either a bare token in group
     * 2 or a quoted string in group 3, without its quotes.
     */
    private static final Pattern PARAMETER =
            Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    /**
     * The target type is used twice: to pick a ConvertData class in convert, and as the Gson
     * target in parseBody.
     */
    private final Type type;

    public ConvertDataParser(Gson gson, TypeAdapter<T> adapter, Type type, Context context) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * Takes the JSON text, runs it through convertToTraditional, and keeps the unconverted text if
     * that throws. Gson then maps whichever text it has to the target type.
     */
    protected T parseBody(JsonElement value) {
        LogUtils.log("请求结果 data = " + value.toString());
        String data = value.toString();
        try {
            data = StringUtils.convertToTraditional(data);
        } catch (Exception e) {
            LogUtils.log("简转繁异常" + e.getMessage());
        }
        return gson.fromJson(data, type);
    }

    @Override
    public T convert(ResponseBody response) throws ParseException {
        // A null result means no ConvertData class applies, so the plain parseJsonRoot path is
        // taken.
        Class clazz = resolveConvertDataClass(type);
        InputStream contentInputStream = response.byteStream();
        try {
            // The charset comes from the Content-Type header; without one, UTF-8 is used.
            InputStreamReader dataReader = new InputStreamReader(contentInputStream,
                    response.contentType() != null ? parseCharset(response.contentType().toString()) : UTF_8);
            JsonParser jsonParser = new JsonParser();
            // Malformed JSON fails here, outside the inner try, so Gson's exception propagates
            // without being wrapped in a ParseException.
            JsonElement dataJsonRoot = jsonParser.parse(dataReader);
            if (clazz != null) {
                try {
                    // Errors from this conversion or from the re-parse are also caught below and
                    // wrapped the same way as errors from the reflective call.
                    String dataJson = StringUtils.convertToTraditional(dataJsonRoot.toString());
                    JsonElement jsonRoot = gson.fromJson(dataJson, JsonElement.class);
                    // The class needs a public no-arg constructor and a public convert(JsonElement).
                    // Errors thrown inside convert arrive wrapped, so a ParseException cause is
                    // unwrapped below.
                    return (T) clazz.getMethod("convert", JsonElement.class).invoke(clazz.newInstance(), jsonRoot);
                } catch (Exception e) {
                    e.printStackTrace();
                    ParseException wrapException = new ParseException("ConvertData invoke exception");
                    if (e.getCause() instanceof ParseException) {
                        wrapException.initCause(e.getCause());
                    } else {
                        wrapException.initCause(e);
                    }
                    throw wrapException;
                }
            } else {
                return parseJsonRoot(dataJsonRoot);
            }
        } finally {
            // The response, and with it the stream, is closed whether parsing succeeds or throws.
            response.close();
        }
    }

    /**
     * Example: "application/json; charset=gbk". TYPE_SUBTYPE ends at index 16, PARAMETER then
     * matches "; charset=gbk", and "gbk" is passed to Charset.forName. With no charset parameter
     * the result is UTF-8.
     */
    private Charset parseCharset(String contentString) {
        String charset = null;
        Matcher parameter;
        Matcher typeSubtype = TYPE_SUBTYPE.matcher(contentString);
        if (typeSubtype.lookingAt()) {
            parameter = PARAMETER.matcher(contentString);
            for (int s = typeSubtype.end(); s < contentString.length(); s = parameter.end()) {
                parameter.region(s, contentString.length());
                // A parameter that does not parse makes the result UTF-8, even if a charset was
                // already found earlier in the string.
                if (!parameter.lookingAt()) {
                    return UTF_8;
                }

                String s1 = parameter.group(1);
                if (s1 != null && "charset".equalsIgnoreCase(s1)) {
                    String s2 = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
                    // Repeating the same charset with different case is accepted. Two different
                    // names throw an IllegalArgumentException.
                    if (charset != null && !s2.equalsIgnoreCase(charset))
                        throw new IllegalArgumentException("Multiple different charsets: " + contentString);

                    charset = s2;
                }
            }
        }
        if (TextUtils.isEmpty(charset)) {
            return UTF_8;
        } else {
            // Charset.forName throws for a name the runtime does not know, and that exception
            // propagates out of convert.
            Charset charset1 = Charset.forName(charset);
            return charset1;
        }
    }

    /**
     * 把初步的类 转为对用得ConvertData 子类的类
     *
     * @param type 原始的类
     */
    private Class resolveConvertDataClass(Type type) {
        // Example: for List<Foo>, where Foo extends ConvertData, Foo is returned. The first type
        // argument that is a ConvertData subclass wins; after that the raw type itself is tried;
        // if neither matches, the result is null.
        Type[] actualTypes;
        Class tmp = TypeUtils.getRawType(type);
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            actualTypes = parameterizedType.getActualTypeArguments();
            if (actualTypes.length > 0) {
                int count = actualTypes.length;
                for (int i = 0; i < count; i++) {
                    Class argClass = TypeUtils.getRawType(actualTypes[i]);
                    Class<? extends ConvertData> cls = ConvertData.class;
                    if (cls.isAssignableFrom(argClass)) {
                        tmp = argClass;
                        return tmp;
                    }
                }
            }
        }
        return ConvertData.class.isAssignableFrom(tmp) ? tmp : null;
    }

    /**
     * Only a JSON object root is accepted; an array or primitive root becomes a ParseException
     * wrapping a JsonSyntaxException.
     */
    public T parseJsonRoot(JsonElement dataJsonRoot) throws ParseException {
        if (!dataJsonRoot.isJsonObject()) {
            ParseException wrapException = new ParseException("Parse exception converting JSON to object");
            wrapException.initCause(new JsonSyntaxException("Root is not JsonObject"));
            throw wrapException;
        }

        JsonObject jsonObject = dataJsonRoot.getAsJsonObject();
        String dataKey = getDataKey();
        // A "data" value that is an object or array is parsed on its own. A missing key, or a
        // primitive or null value, falls through to parsing the whole object.
        if (jsonObject.has(dataKey)) {
            JsonElement elementData = jsonObject.get(dataKey);
            if (elementData.isJsonObject()) {
                TypeUtils.getRawType(type);
                return parseBody(elementData);
            } else if (elementData.isJsonArray()) {
                return parseBody(elementData);
            }
        }
        return parseBody(jsonObject);
    }

    /**
     * Subclasses can override this to read the payload from a different key.
     */
    protected String getDataKey() {
        return "data";
    }
}
