/*
 * Groups the viewer's use cases behind ViewerUseCases. Only close() has behaviour, and it
 * delegates to viewerCloser.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

internal class ViewerUseCaseHolder(
  override val viewerCloser: ViewerCloser,
  override val flyerUseCase: ShowFlyerUseCase,
  override val pageUseCase: PageUseCase,
  override val previewUseCase: PreviewUseCase,
  override val eventUseCase: FlyerGibUseCase,
) : ViewerUseCases {
  override fun close() {
    viewerCloser.close()
  }
}
