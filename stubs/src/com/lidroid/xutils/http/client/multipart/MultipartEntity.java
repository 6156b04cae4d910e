// Stand-in for xUtils' MultipartEntity (com.lidroid.xutils.http.client.multipart.MultipartEntity): the
// served Apache httpmime multipart entity, which writes a real multipart/form-data body.
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
