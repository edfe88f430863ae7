package PrireDex.PeakPerformance.API;

/**
 * 데이터 영역에 추가될 개체가 Clone를 지원하려면 추상객체(<b><code>AbstractCloneObject</code></b>)를 상속받아 야하하며, 추상객체의 <b><code>clone()</code></b> 메소드를 선언해야 한다.
 * <br><br>
 * 
 * <b>Sample Code</b><br>
 * <p><pre><code>
 * public class SampleModel extends AbstractCloneObject {
 *    ...
 *    protected Object clone() {
 *        return new SampleModel() ; // change the object
 *    } // clone
 * } // class
 * </code></pre></p>
 * 
 */
public abstract class AbstractCloneObject implements Cloneable {
    /**
     * 객체를 복제해야되는 경우에 필요한 메소드를 선언한다.
     * <br><br>
     * 이 메소드를 구현하지 않은 경우에는 데이터 영역의 객체가 복제되지 않고 공유된다.
     * <br>
     * 
     * @return Object Return Clone Object
     * @see PrireDex.PeakPerformance.API.AbstractObjectMessage#clone()
     */    
    @Override
    protected abstract Object clone() ;
    /**
     * Package-private bridge so AbstractObjectMessage.clone() can call the protected clone() of a
     * subclass in any package.
     */
    Object cloneObject() {
        return clone();
    } // cloneObject
} // end AbstractCloneObject
