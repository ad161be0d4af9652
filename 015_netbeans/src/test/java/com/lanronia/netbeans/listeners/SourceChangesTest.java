package com.lanronia.netbeans.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.events.ClassInfo;
import com.lanronia.integration.events.EventHandler;
import com.lanronia.uml.core.coreapplication.CoreProductManager;
import com.lanronia.uml.ui.products.ad.applicationcore.IADProduct;
import com.lanronia.uml.ui.support.applicationmanager.RoundTripController;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.SourceElement;

/**
 * Behind the engine's licence check: the source listeners hand the class events they build to the
 * round trip of the engine's product.
 */
class SourceChangesTest
{
    /** A method added and the class renamed reach the engine's round-trip controller as class events. */
    @Test
    void aMethodAddedAndARenameReachTheRoundTrip() throws Exception
    {
        // What the login does once the licence is granted: the product is registered and the
        // round-trip worker runs. No product can be made here, so the test makes one.
        RoundTripController roundTrip = new RoundTripController();
        IADProduct product = (IADProduct) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IADProduct.class },
            (proxy, method, args) -> method.getName().equals("getRoundTripController") ? roundTrip : null);
        CoreProductManager.instance().setCoreProduct(product);
        EventHandler queue = GDProSupport.getGDProSupport().getRoundtripQueue();
        queue.startWorker();
        try
        {
            SourceElement source = new SourceElement(DataObject.find(FileUtil.createData(FileUtil.createMemoryFileSystem().getRoot(), "shop/Cart.java")));
            source.setPackage(Identifier.create("shop"));
            ClassElement cart = new ClassElement();
            cart.setName(Identifier.create("shop.Cart"));
            source.addClass(cart);
            new SourcePropertyChanges().addSourceListeners(source, false);

            MethodElement total = new MethodElement();
            total.setName(Identifier.create("total"));
            cart.addMethod(total);
            cart.setName(Identifier.create("shop.Basket"));
            CountDownLatch done = new CountDownLatch(1);
            queue.queueRunnable(done::countDown);
            done.await(10, TimeUnit.SECONDS);

            assertEquals(List.of("Cart>Basket", "Cart>Cart"), roundTrip.getSourceEvents().stream()
                .map(event -> ((ClassInfo) event).getName() + ">" + ((ClassInfo) event).getNewName()).sorted().toList());
        }
        finally
        {
            ClassPropertyChanges.removeListeners();
            queue.stopWorker();
            CoreProductManager.instance().setCoreProduct(null);
        }
    }
}
