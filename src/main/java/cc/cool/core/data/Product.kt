/*
 * Holds a product id and type, printed as Product(id=…, type=…).
 */
package cc.cool.core.data

data class Product(val productId: String, val productType: String) {
    override fun toString(): String {
        return "Product(id=" + productId + ", type=" + productType + ')'
    }
}
