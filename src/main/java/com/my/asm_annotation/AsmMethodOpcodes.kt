package com.my.asm_annotation

/**
 * Instruction Operation code
 *
 */
object AsmMethodOpcodes {
    /*** Call virtual methods   调用虚方法 (实例方法)  */
    const val INVOKEVIRTUAL = 182

    /*** Call interface method   调用接口方法  */
    const val INVOKEINTERFACE = 185

    /*** Invoke dynamic method   调用动态方法  */
    const val INVOKEDYNAMIC = 186

    /*** Create a new object    创建一个对象  */
    const val NEW = 187

    /**
     * Calls the superclass method of Java or the private method in this class,
     * Or instance initialization method, call to construct the function
     * 调用 Java 父类方法 或 Java 本类中 private私有方法，或 对象实例化方法 <init> 或 方法 <clinit>
     * Perform special methods on the object, such as private methods of this, superclass methods or constructors.
     * 对象上执行特殊方法，例如 this 的私有方法、父类方法或构造函数。
     */
    const val INVOKESPECIAL = 183

    /*** Calling static methods   调用类静态方法  */
    const val INVOKESTATIC = 184
}
