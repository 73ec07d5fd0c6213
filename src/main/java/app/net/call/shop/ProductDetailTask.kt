package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.ProductDetail
import sdk.model.data.task.ProductDetailQuery

/** ApiClient's fetchProductDetail call: sends its query to the server's "productDetail" endpoint. */
class ProductDetailTask(query: ProductDetailQuery, onResult: (Response<ProductDetail>) -> Unit) :
    CallTask<ProductDetailQuery, ProductDetail>("productDetail", query, object : TypeToken<ProductDetail>() {}.type, onResult)
