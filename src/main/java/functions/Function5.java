/*
 * Kotlin function type whose invoke takes five Objects and returns Object.
 */
package functions;

public interface Function5 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}
